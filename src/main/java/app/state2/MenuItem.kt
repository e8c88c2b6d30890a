package app.state2

/** An entry of a drawer's item list (Screen.HasSimpleItems). */
typealias MenuItem = RenderableParcel
