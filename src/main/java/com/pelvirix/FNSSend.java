/*
 * Queues outgoing location strings, up to 5000 of them, and a run loop sends the head of the queue
 * to the configured server over a new TCP connection for each send. A one-permit semaphore guards
 * networkPushList for both sendPacket and run. An entry is removed only after a successful send,
 * so a failed one is retried, in order, after a 2 s pause.
 */
package com.pelvirix;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class FNSSend implements Runnable {
	private static Semaphore sm = new Semaphore(1);
	public static ArrayList<String> networkPushList = new ArrayList<String>();
	
	public static Boolean sendPacket(String loc) {
		Boolean added = false;
		
		// The loop repeats only when waiting for the permit is interrupted. A full buffer returns
		// false at once.
		while(!added) {
			try {
				sm.acquire();
				if(networkPushList.size() < 5000) {
					networkPushList.add(loc);
					added = true;
					sm.release();
				}
				else {
					sm.release();
					FNSLog.e(FNSLog.Tags.ERROR, "Buffer is full - no more packets can be saved");
					return false;
				}
			} catch (InterruptedException e) {
				continue;
			}
		}
		return true;
	}

	/**
	 * Writes the string as given, with no line ending added. Closing the writer flushes it.
	 * Returns false when the host cannot be resolved or the connection fails.
	 */
	private Boolean SendLocation(String loc) {
		try {
			InetAddress address = InetAddress.getByName(FindnSecure.SERVER_HOST);
			Socket socket = new Socket(address, FindnSecure.SERVER_PORT);
			try {
				PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
				out.print(loc);
				out.close();
			} finally {
				socket.close();
			}
		} catch (UnknownHostException e) {
			FNSLog.e(FNSLog.Tags.ERROR, "Unable to resolve host for sending out data");
			return false;
		} catch (IOException e) {
			FNSLog.e(FNSLog.Tags.ERROR, "Unable to communicate with host");
			return false;
		}
    	return true;
	}
	
	@Override
	public void run() {
		while(!FindnSecure.EXIT_FNSLOCATOR_SERVICE) {
	        try{
	        	sm.acquire();
	        	if(networkPushList.size() > 0) {
		    		String loc = networkPushList.get(0);
		    		// Sending happens while the permit is held, so sendPacket callers wait through
		    		// the whole connect and write.
		    		if(SendLocation(loc)) {
		    			networkPushList.remove(0);
		    		}
		    	}
	        	sm.release();
				// The sleep comes after the permit is released, so at most one packet is sent
				// about every 2 seconds.
				Thread.sleep(2000);
	        } catch(InterruptedException e) {
	          continue;
	        }
		}
	}
}
