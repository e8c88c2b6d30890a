package app.clubmembers

// Supplies the stable list key for a member row.
object ItemKeySelector : Function2<Int, ClubMemberItem, Any> {
  override fun invoke(p1: Int, p2: ClubMemberItem): Any {
    // Keying by profile id keeps each row's state attached to its member.
    return p2.profile.uuid
  }
}
