/*
 * Turns numeric luminometer error codes into display text from string resources: one method
 * formats the code itself, and the other picks an explanatory message for that code.
 */
package com.quaranix.spark.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quaranix.spark.R;

public class UserFacingErrorCodeHelper {

	@SuppressLint("StringFormatInvalid")
	public static String getUserFacingErrorCode(Context context, int errorCode) {
		// The code is passed as its decimal text, so 123 fills the resource's placeholder as 123.
		return context.getString(R.string.luminometer_error_code,
				String.valueOf(errorCode));
	}

	@SuppressLint("StringFormatInvalid")
	public static String getUserFacingErrorMessageForErrorCode(
			Context context, int errorCode) {
		// Stays empty for any code without a case, so callers get an empty string rather than
		// null, for example for code 1.
		String userFriendlyErrorMessage = "";

		// The first three case groups all give the same restart message; only 123, 15, 16, 8, 9,
		// 29, 32 and 126 have their own resource.
		switch (errorCode) {
		case R.string.luminometer_error:
		case 100:
		case 99:
		case 17:
		case 6:
		case 2:
		case 10:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_restart);
			break;
		case 30:
		case 34:
		case 35:
		case 104:
		case 121:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_restart);
			break;
		case 127:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_restart);
			break;
		case 123:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_123);
			break;
		case 15:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_15);
			break;
		case 16:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_16);
			break;
		case 8:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_8);
			break;
		case 9:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_9);
			break;
		case 29:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_29);
			break;
		case 32:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_32);
			break;
		case 126:
			userFriendlyErrorMessage = context.getString(R.string.diagnostic_error_126);
			break;
		}
		return userFriendlyErrorMessage;
	}
}
