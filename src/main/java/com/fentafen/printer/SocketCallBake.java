package com.fentafen.printer;

public interface SocketCallBake {

	/**
	 * Passed by print when no printer output stream could be obtained.
	 */
	int ERRORCODE_CONNECT_ERROR = 87823; //无法初始化打印机的时候错误

	void onSuccess();//完全成功

	void onError(int errorCode);//打印出错

	void onNoNet(); //网络错误
}
