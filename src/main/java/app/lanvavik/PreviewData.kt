package app.lanvavik

// Posts shown in the preview pager and the page it starts on
interface PreviewData<T> {
    val posts: List<T>
    /**
     * Index into posts where the pager opens; it is read only on first composition.
     */
    val startingPosition: Int
}
