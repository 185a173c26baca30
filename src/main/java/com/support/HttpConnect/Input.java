/*
 * Reads length-prefixed frames from a DataInputStream on its own thread, which the constructor
 * starts. Each frame decodes to a JSON object that is printed. The volatile start flag is shared
 * between this loop and callers of stopClient/startClient.
 */
package com.support.HttpConnect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class Input implements Runnable {
	private volatile boolean start = true;
	private DataInputStream in;

	public Input(DataInputStream _in) {
		this.in = _in;
		new Thread(this).start();

	}

	@Override
	public void run() {
		while (start) {
			DataInputStream dis = null;
			try {
				// The length counts its own 4 bytes; for example, a value of 10 leaves 6 payload
				// bytes to read.
				int len = in.readInt();
				// Lengths under 4 carry no payload, so only the int is consumed.
				if(len>=4){
					byte[] recBytes = new byte[len - 4];
					in.readFully(recBytes);
					dis = new DataInputStream(new ByteArrayInputStream(recBytes));
					// The payload begins with a modified-UTF-8 string with a 2-byte length prefix,
					// as readUTF expects.
					String content = dis.readUTF();
					JSONObject jobj = JSON.parseObject(content);
					System.out.println(jobj.toString());
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (EOFException e) {
				// The peer closed the stream: nothing more will come.
				start = false;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 停止一个端
	 * */
	public void stopClient() {
		// The loop checks the flag only between frames, so a blocked read finishes first.
		this.start = false;
	}

	/**
	 * 启动一个端
	 * */
	public void startClient() {
		this.start = true;
	}

}
