package com.evgenii.jsevaluator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evgenii.jsevaluator.interfaces.JsCallback;

import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the JsEvaluator library (not served), which runs JavaScript in a hidden WebView:
 * this one hands the script to Rhino and calls back on the main thread, as the library does. Only
 * the members the app calls.
 */
public class JsEvaluator {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsEvaluator(Context context) {
    }

    /**
     * Evaluates jsCode, then calls the function name with the arguments: a String is passed as a
     * quoted JavaScript string, anything else as its text.
     */
    public void callFunction(String jsCode, JsCallback resultCallback, String name, Object... args) {
        StringBuilder call = new StringBuilder(jsCode).append(";\n").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            call.append(args[i] instanceof String ? quote((String) args[i]) : String.valueOf(args[i]));
        }
        evaluate(call.append(')').toString(), resultCallback);
    }

    public void evaluate(String js, JsCallback resultCallback) {
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        try {
            rhino.setOptimizationLevel(-1);
            rhino.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            Scriptable scope = rhino.initStandardObjects();
            String value = org.mozilla.javascript.Context.toString(rhino.evaluateString(scope, js, "JsEvaluator", 1, null));
            mainHandler.post(() -> resultCallback.onResult(value));
        } catch (RhinoException e) {
            String message = e.getMessage();
            mainHandler.post(() -> resultCallback.onError(message));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    public void destroy() {
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
