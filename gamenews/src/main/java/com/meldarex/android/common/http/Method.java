/*
 * Exposes Volley's Request.Method constants, such as GET and POST, in this package.
 */
package com.meldarex.android.common.http;

import com.android.volley.Request;

public class Method implements Request.Method {
}
