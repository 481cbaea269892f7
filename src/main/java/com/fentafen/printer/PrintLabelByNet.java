/*
 * Sends text lines to a network label printer as plain-text label commands over a TCP socket on
 * port 9100. getInstance stores the printer address in a static field, and getPrinterOutputStream
 * connects lazily and caches the stream. print writes a setup header, then one TEXT command per
 * line and PRINT at each "finish" marker, and closePrinter tears the connection down. labelPrint
 * wraps print with a retrying callback and closes after each attempt. testIp connects on a
 * background thread, sends a BEEP command and closes again. The output stream field is static, so
 * it is shared across instances, while the socket is per instance.
 */
package com.fentafen.printer;

import com.fentafen.common.D;
import com.fentafen.manager.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.List;

public class PrintLabelByNet  {
	private static final String NAME = "标签打印机";
	/**
	 * CR LF terminates every command sent to the printer.
	 */
	private static final byte[] LF_CMD = {0x0D,0x0A}; //回车换行的byte指令
	private static final int LINE_START = 0;   //左侧默认靠齐间距
	/**
	 * Each TEXT line moves down by 28 dots, so the third line of a label is drawn at y = 56.
	 */
	private static final int LINE_SPACE = 28;  //打印行与行之间的间距，单位：点
	// 设置一个合理的超时时间，避免长时间阻塞
	private final static int TIMETOUT = 10000;
	/**
	 * Overwritten by every getInstance call, so the next connection from any instance uses the
	 * latest address.
	 */
	private static String printerIpStr="";
	private SocketAddress address;
	private Socket socket;
	private InputStream inputStream;
	private static OutputStream outStream;//输出流
	private static PrintLabelByNet printLabelByNet;

	public static PrintLabelByNet getInstance(String printerIpStrTemp){
		printerIpStr = printerIpStrTemp;
		if(null != printLabelByNet){
			return printLabelByNet;
		}
		return new PrintLabelByNet();
	}

	/**
	 * 测试连接
	 */
	public void testIp(final String ipAddress){
		D.out("DDDDD testIp, ipAddress = "+ipAddress);
		// Runs on a new thread because connect can block for up to 10 s, and Android rejects
		// network calls on the main thread.
		Runnable runner = new Runnable(){

			@Override
			public void run() {
				try {
					D.out("XXXXXX000 connect");
					socket = new Socket();
					address = new InetSocketAddress(ipAddress, 9100);

					socket.setKeepAlive(true);
					socket.connect(address, TIMETOUT);
					outStream = socket.getOutputStream();

					outStream.write(("BEEP" + "\n").getBytes());//发一个指令
					outStream.flush();
					D.out("XXXXXX000 success");

				} catch (UnknownHostException e) {
					D.out(e);
				} catch (IOException e) {
					D.out(e);
				} finally {
					// Closes and nulls every connection field. Since outStream is static, this
					// also discards any stream that getPrinterOutputStream had cached.
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}finally {
							outStream=null;
						}
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}finally {
							inputStream = null;
						}
					}
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}finally {
							socket = null;
						}
					}
				}
			}

		};
		Thread thread = new Thread(runner);
		thread.start();
	}



	/**
	 * 获取要打印的打印机
	 */
	public OutputStream  getPrinterOutputStream(){
		// A cached stream is reused as is. A socket is opened only when none exists or the old one
		// is closed; if a socket is open but the stream is null, null is returned.
		if(outStream==null){
			try {
				if(socket==null || socket.isClosed()){
					socket = new Socket();
					address = new InetSocketAddress(printerIpStr, 9100);
					socket.setKeepAlive(true);
					socket.connect(address, TIMETOUT);
					outStream = socket.getOutputStream();
					return outStream;
				}
				
			} catch (UnknownHostException e) {
				// Connection failures are swallowed, so the caller only sees a null stream.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return outStream;
	}


	/**
	 * Must run off the main thread because it connects to the printer and may sleep.
	 */
	public void labelPrint(final List<String> printStrings){
		SocketCallBake socketCallBake = new SocketCallBake() {
			// Decremented before the check, so the first failures leave 2 and 1 and the third
			// returns. That allows the initial attempt plus two retries, each run recursively
			// inside print.
			int retryTime = 3;
			@Override
			public void onNoNet() {
			}
			
			@Override
			public void onError(int errorCode) {
				// 出错时重新打印
				retryTime --;
				try {
					// Blocks the calling thread for 2 s before retrying.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				D.out("重新打印");
				if(retryTime<=0){
					return;
				}

				try {
					// The failed print already appended "finish", so this removal keeps exactly
					// one marker. It mutates the caller's list, which must therefore be
					// modifiable.
					printStrings.remove(printStrings.size() - 1);// 去掉失败那次打印加上的"finish"
					print(printStrings,this);
				} catch (Exception e) {
					e.printStackTrace();
				}

				closePrinter();//断开连接 也是初始化
			
			}
			
			@Override
			public void onSuccess() {
				D.out("打印成功");
				
			}
		};
		try {
			print(printStrings,socketCallBake);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The connection is closed after every call, so each labelPrint reconnects.
		closePrinter();
	}




	/**
	 * 网络打印
	 */
	public boolean print(List<String> printStrings,SocketCallBake socketCallBake) throws Exception {
		D.out("printerIpStr:"+printerIpStr);
		if(printStrings==null || printStrings.size()==0){
				return true;
		}else{
			// The marker makes the last label print. For example, ["A","B"] becomes
			// ["A","B","finish"], which draws TEXT at y 0 and 28, then PRINT 1 and CLS.
			printStrings.add("finish");
		}


			OutputStream outputStream = getPrinterOutputStream();
			if(outputStream==null){
				D.out("无法连接打印机");
				socket=null;
				outputStream=null;
				socketCallBake.onError(SocketCallBake.ERRORCODE_CONNECT_ERROR);
				return false;
			}

		// Label size comes from AppConfig in millimetres, followed by a fixed 2 mm gap, direction,
		// code page and CLS to clear the image buffer.
		outputStream.write(("SIZE " + AppConfig.labelWidth + " mm," + AppConfig.labelHeight + " mm").getBytes());
		outputStream.write(LF_CMD);
		outputStream.write("GAP 2 mm, 0 mm".getBytes());
		outputStream.write(LF_CMD);
		outputStream.write("DIRECTION 1".getBytes());
		outputStream.write(LF_CMD);
		outputStream.write("CODE PAGE 437".getBytes());
		outputStream.write(LF_CMD);
		outputStream.write("CLS".getBytes());
		outputStream.write(LF_CMD);

		int y = LINE_START;  //初始单行起始位置

		int size = printStrings.size();
		for (int i = 0; i < size; i++){
			String printBody = printStrings.get(i);
			// Any "finish" entry prints one copy and resets y, so one list can carry several
			// labels.
			if (printBody.equals("finish")) {  //满足条件了
				outputStream.write("PRINT 1".getBytes());
				outputStream.write(LF_CMD);
				y = LINE_START;
				outputStream.write("CLS".getBytes());
				outputStream.write(LF_CMD);
			}else{

				D.out("TTTTT string = "+printBody);
				// Encoded as GBK so Chinese text reaches the printer font intact.
				outputStream.write(("TEXT 0," + y + ",\"TSS24.BF2\",0,1,1,\"" + printBody + "\"").getBytes("GBK"));
				outputStream.write(LF_CMD);
				y += LINE_SPACE;
			}
			
		}

		return true;
	}
	/**
	 * 关闭打印机
	 */
	public  void closePrinter() {
		if (outStream !=null) {
			try {
				outStream.close();//打开时有值
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				outStream = null;
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				inputStream = null;
			}
		}
		// The socket field is nulled only when the socket was still open.
		if(socket!=null && !socket.isClosed()) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				socket=null;
			}
		}
	}
	
}
