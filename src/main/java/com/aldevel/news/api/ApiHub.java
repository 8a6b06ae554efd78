/*
 * Holds the app-wide singletons as interface constants, which are implicitly public static final
 * and built once when the interface initializes. These are a Gson instance, the AppApi proxy and
 * the ActivityJumper proxy. Through DataKeys, implementers also inherit the stored-value keys.
 */
package com.aldevel.news.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldevel.news.GlobalApplication;
import com.aldevel.news.net.ApiRequestDecorator;

import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.jumper.JumperInvocationHandler;
import aldevel.appbase.net.ApiInvocationHandler;

public interface ApiHub extends DataKeys , AppGlobals {

    /**
     * Only public and package-private fields are serialized. Dates use the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    Gson gson2 = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PRIVATE | Modifier.PROTECTED)
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Every AppApi call is routed to ApiInvocationHandler, configured with an ApiRequestDecorator.
     */
    AppApi api = (AppApi) Proxy.newProxyInstance(AppApi.class.getClassLoader(),
            new Class[] { AppApi.class }, new ApiInvocationHandler(new ApiRequestDecorator()));

    /**
     * Reads the global context at class initialization, so the application must already be set up.
     */
    ActivityJumper jumper = (ActivityJumper) Proxy.newProxyInstance(ActivityJumper.class.getClassLoader(),
            new Class[] { ActivityJumper.class }, new JumperInvocationHandler(GlobalApplication.getGlobalContext()));
}
