/*
 * Stand-in for OkHttpFinal 2's cn.finalteam.okhttpfinal.HttpCycleContext: a screen whose requests
 * carry its task key.
 */
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
