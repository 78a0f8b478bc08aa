/*
 * Pay helper with no real payment: each purchase shows a toast naming the product, then reports a
 * user cancel, which frees the helper for the next purchase.
 */
package com.raldanex.org;

import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FreePayHelper extends AbstractPayHelper {

	public FreePayHelper(Cocos2dxActivity activity) {
		super(activity);
	}

	@Override
	public void doPay(String productid, int payPrice) {
            Toast.makeText(mPayActivity, "buy is Call from c++: " + productid,
				3).show();
		onUserCancel();

	}

	@Override
	public void doPause() {

	}

	@Override
	public void doResume() {

        }
}
