package com.yolanda.jsbridgelib.jsbridge;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface;
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bridge of one WebView. The page calls JsInterface.call with
 * {"module": name, "method": name, "args": [...]}, each argument's "value" a JSON object's text (a
 * function's is {"id": callback id}), as JsMethodInterceptor implementations read them; the
 * answer is the method's String result, or
 * {"success": true, "msg": ""}, or {"success": false, "msg": error}.
 */
public class JsBridgeImpl extends JsBridge {

    private final JsApiCallback callback;
    /**
     * Insertion order is registration order: scripts are injected in it, and findMethod searches
     * modules in it.
     */
    private final Map<JsModule, Map<String, JsMethod>> exposedMethods = new LinkedHashMap<>();
    private JsMethodInterceptor interceptor;
    private WebView webView;

    JsBridgeImpl(JsApiCallback callback, JsModule... modules) {
        this.callback = callback;
        String protocol = JsBridgeConfig.getSetting().getProtocol();
        for (JsModule module : modules) {
            exposedMethods.put(module, JBUtils.getAllMethod(module, module.getClass(), protocol));
        }
    }

    @Override
    public void setJsMethodInterceptor(JsMethodInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void injectJs(WebView webView) {
        // Calls and callbacks answer this WebView. After a second injectJs, only the latest
        // WebView is used.
        this.webView = webView;
        String p = JsBridgeConfig.getSetting().getProtocol();
        // The "||" keeps an existing bridge object, its pending callbacks and its counter when the
        // script is injected again into the same page. Callback ids run 'cb1', 'cb2', and so on.
        StringBuilder js = new StringBuilder("(function(){var P=window." + p + "=window." + p + "||{};"
                + "var cbs=P.__callbacks=P.__callbacks||{};P.__seq=P.__seq||0;"
                + "function reg(f){var id='cb'+(++P.__seq);cbs[id]=f;return id;}"
                + "P.__callback=function(id){var f=cbs[id];if(f){return f.apply(null,Array.prototype.slice.call(arguments,1));}};"
                + "P.__invoke=function(m,n,argv){var args=[];for(var i=0;i<argv.length;i++){var a=argv[i],t=typeof a;"
                + "if(t==='function'){args.push({type:t,value:JSON.stringify({id:reg(a)})});}"
                + "else if(a!==null&&t==='object'){args.push({type:t,value:JSON.stringify(a,function(k,v){"
                + "return typeof v==='function'?'" + JBUtils.CALLBACK_MARK + "'+reg(v):v;})});}"
                + "else{args.push({type:t,value:a});}}"
                + "var r=" + JsInterface.INVOKE_METHOD + "(JSON.stringify({module:m,method:n,args:args}));"
                + "try{return JSON.parse(r);}catch(e){return r;}};})();");
        for (Map.Entry<JsModule, Map<String, JsMethod>> entry : exposedMethods.entrySet()) {
            // A module shared by several bridges ends up pointing at the WebView that was injected
            // last.
            entry.getKey().setContext(webView.getContext());
            entry.getKey().setWebView(webView);
            for (JsMethod method : entry.getValue().values()) {
                js.append(method.getInjectJs());
            }
        }
        // The interceptor's script is appended after the method scripts, so it can replace
        // functions they defined.
        if (interceptor != null) {
            js.append(interceptor.getInjectCode(exposedMethods));
        }
        webView.evaluateJavascript(js.toString(), null);
    }

    /**
     * Dispatches one call of the page to its module's method and returns the answer for the page.
     * defaultValue is the prompt's second text and is not read.
     */
    public String onCallJsPrompt(String message, String defaultValue) {
        JsMethod method = null;
        // Stays "[]" when the message does not parse, and that is what onInvokeError receives.
        String args = "[]";
        try {
            JSONObject call = new JSONObject(message);
            String moduleName = call.getString("module");
            String methodName = call.getString("method");
            JSONArray argsArray = call.optJSONArray("args");
            if (argsArray == null) {
                argsArray = new JSONArray();
            }
            args = argsArray.toString();
            // The interceptor gets the first choice; a null answer falls back to the normal
            // lookup.
            if (interceptor != null) {
                method = interceptor.onReplaceMethod(moduleName, methodName, args);
            }
            if (method == null) {
                method = findMethod(moduleName, methodName);
            }
            // If injectJs was never called, webView is null here, and callbacks made from it have
            // no page to answer.
            Object result = method.invoke(webView, argsArray);
            if (callback != null) {
                callback.onInvokeComplete(method, args, result);
            }
            // A void method or a null result answers the default success JSON.
            if (result == null) {
                return JsInterface.RESPONSE_JSON;
            }
            // A String result is passed through as is; the page JSON-parses it and falls back to
            // the raw text.
            return result instanceof String ? (String) result : JBUtils.toJsValue(result);
        } catch (Exception e) {
            if (callback != null) {
                callback.onInvokeError(method, args, e);
            }
            try {
                return new JSONObject().put("success", false).put("msg", String.valueOf(e.getMessage())).toString();
            } catch (Exception ignored) {
                // A fixed answer is used in case building the error JSON itself fails.
                return "{\"success\":false,\"msg\":\"\"}";
            }
        }
    }

    private JsMethod findMethod(String moduleName, String methodName) {
        boolean moduleFound = false;
        // Several modules may share a name; the first one in registration order that has the
        // method wins. "module not found" is reported only when no module has that name.
        for (Map.Entry<JsModule, Map<String, JsMethod>> entry : exposedMethods.entrySet()) {
            if (moduleName.equals(entry.getKey().getModuleName())) {
                moduleFound = true;
                JsMethod method = entry.getValue().get(methodName);
                if (method != null) {
                    return method;
                }
            }
        }
        throw new IllegalArgumentException(moduleFound ? "method not found: " + moduleName + "." + methodName
                : "module not found: " + moduleName);
    }
}
