/*
 * Counts down a retry budget and re-queues a failed request on ManagerApp's shared queue until the
 * count reaches zero, then calls the subclass's doRetryTimeZero.
 */
package com.fentafen.http.volley;

import com.fentafen.manager.ManagerApp;

public abstract  class RetryHandler {
  private int retryTime=2;

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }


    public void handleApiRequestFail(ApiRequest apiRequest){
        // With the default of 2, the first failure re-queues the request and the second calls
        // doRetryTimeZero.
        this.retryTime--;
        if(this.retryTime==0){
            doRetryTimeZero();
        }else{
            ManagerApp.getRequestQueue().add(apiRequest);
        }

    }

    public abstract void doRetryTimeZero();
}
