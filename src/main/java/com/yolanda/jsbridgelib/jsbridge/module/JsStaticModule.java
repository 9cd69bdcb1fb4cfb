package com.yolanda.jsbridgelib.jsbridge.module;

/**
 * {@link JsModule}的子类，主要用来处理mPrompt方法
 * </p>
 * 它包含一个{@link #STATIC_METHOD_NAME}常量，用来标示mPrompt的方法名
 * </p>
 * 子类可以通过{@linkplain JSBridgeMethod 注解}的方式将方法标记为mPrompt调用，如：
 * <blockquote>
 * <pre>
 * public class WebVideoModule extends JsStaticModule{
 *
 *      &#064;JSBridgeMethod
 *      public void startVideoMode(WebView webView, JSONObject params, JsCallback callback) {
 *          //
 *      }
 *
 * }
 * </pre>
 * </blockquote>
 */
public abstract class JsStaticModule extends JsModule{

    private static final String STATIC_METHOD_NAME = "@static";

    /**
     * Final so every subclass shares the same module name and is handled as a static module.
     */
    @Override
    public final String getModuleName() {
        return STATIC_METHOD_NAME;
    }

}
