package com.evgenii.jsevaluator.interfaces;

/**
 * Stand-in for the JsEvaluator library's callback (the library is not served): receives the text
 * a JavaScript evaluation returned, or the error it raised, on the main thread.
 */
public interface JsCallback {
    void onResult(String value);

    void onError(String errorMessage);
}
