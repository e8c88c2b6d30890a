/*
 * Builds a base request of kind 2 from a JSON object and context, reads the reply's "url" string,
 * and otherwise does nothing.
 */
package app.request;

import android.content.Context;

import org.json.JSONObject;

public final class UrlRequest extends BaseRequest {

	public UrlRequest(JSONObject obj, Context context) {
		super(2, obj, context);
	}

	@Override
	public final void onReply(JsonReply reply, ReplyListener listener) {
		try {
			reply.getJson().getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStart() {}

	@Override
	public final void onError(int error_code, String message) {}

	@Override
	public final boolean isEnabled() {
		return false;
	}
}
