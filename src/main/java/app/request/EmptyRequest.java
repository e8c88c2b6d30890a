/*
 * A request that does nothing: its callbacks are empty, it reports itself disabled, and its type
 * is 3.
 */
package app.request;

public final class EmptyRequest extends BaseRequest {
	
	protected EmptyRequest() {
		// The base is built with null and 0.
		super(null, 0);
	}

	@Override
    public final void onStart() {}
    @Override
    public final int getType() {
        return 3;
    }
    @Override
    public final void onError(int error_code, String message) {}
    @Override
    public final boolean isEnabled() {
        return false;
    }
	@Override
	public final void onReply(JsonReply status, ReplyListener fragment) {}
}
