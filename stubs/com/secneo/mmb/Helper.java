// Stand-in for the packer's loader: the app is not packed here, so there is nothing to install.
package com.secneo.mmb;

import android.content.Context;

public class Helper {

	public static void install(Context context) {
	}
}
