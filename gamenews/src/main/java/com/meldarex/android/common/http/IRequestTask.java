package com.meldarex.android.common.http;

/**
 * A running request as RequestListener callbacks name it (passed as null by this client).
 */
public interface IRequestTask {
}
