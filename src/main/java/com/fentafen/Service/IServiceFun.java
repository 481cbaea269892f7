/*
 * Contract for background jobs that SystemService starts and stops.
 */
package com.fentafen.Service;

public interface IServiceFun {

    public void start();

    public void stop();
}
