/*
 * Keeps one non-blocking NIO socket connection, to either a lookup server or a push server, in
 * static fields and drives it from a selector loop run on its own thread. connectNPushServer opens
 * the channel, registers it for connect and read, and queues the first encrypted packet in
 * AesBufferPool. The loop then finishes the connect, flushes that queued buffer, and on each read
 * hands decoded JSON packets to the ReceivedPacket handler. connectNPushServer must come before
 * run, because the loop exits at once while the selector or channel is null. Status changes go
 * through fireNetworkStatusChanged, and error paths close the channel and selector and mostly
 * report -1.
 */
package jp.quatenex.android.npush.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.common.NPushConstant;
import jp.quatenex.android.npush.library.AesBufferPool;
import jp.quatenex.android.npush.library.AesPacket;
import jp.quatenex.android.npush.library.JsonTranslator;
import jp.quatenex.android.npush.library.PermissionManager$WakeLockWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class NPushSocketChannel implements Runnable {

	/**
	 * Shared by every instance and by the static close and read helpers; null whenever no
	 * connection is open.
	 */
	private static SocketChannel npushSocketChannel;
	private static Selector channelSelector;
	/**
	 * 0 selects the lookup server and 1 the push server; after the connect completes it picks
	 * status 8 or 2.
	 */
	private static int connectServerType;

	/**
	 * Cleared by readChannel when the peer is gone; the event loop then sets it back to true and
	 * ends through its error path.
	 */
	private static boolean isConnect = true;

	private static NPushSocketChannel instance = null;
	private NPushSocketChannel$ReceivedPacket receivedPacketHandler;
	private NPushSocketChannel$NetworkStatusChanged networkStatusChangedHandler;

	/**
	 * Last value passed to fireNetworkStatusChanged, or 0 after one of the reset methods.
	 */
	private static int networkStatus;
	private PermissionManager$WakeLockWrapper mWakeLock = null;

	private NPushSocketChannel() {
	}

	/**
	 * Singleton
	 */
	public static NPushSocketChannel getInstance() {

		if (instance == null) {
			instance = new NPushSocketChannel();
			// No handler can be set yet, so status 0 is stored but nobody is notified.
			instance.fireNetworkStatusChanged(0);
			instance.mWakeLock = PermissionManager$WakeLockWrapper.getInstance(NPushNetworkController.getInstance().getServiceContext());
		}
		return instance;
	}

	/**
	 * Setter
	 */
	public void setReceivedPacket(NPushSocketChannel$ReceivedPacket handler) {
		this.receivedPacketHandler = handler;
	}

	public void setNetworkStatusChanged(NPushSocketChannel$NetworkStatusChanged handler) {
		this.networkStatusChangedHandler = handler;
	}

	@Override
	public void run() {

		try {
			// An interrupt during this pause ends the thread with no status change.
			Thread.sleep(500);
			peekChannelEventLoop();
		} catch (InterruptedException e) {

		} catch (IOException e) {
			// The loop catches its own errors, so an IOException reaching here comes from the
			// close inside the loop's catch block; the close is tried again and status 4 is
			// reported.
			Logger.w(e.getMessage());
			try {
				closeNPushSocket();
			} catch (IOException e1) {
				Logger.e(e);
			}
			fireNetworkStatusChanged(4);
		}
	}

	/**
	 * Returns 0 only when the channel is open, the connect has started and the first packet is
	 * queued. It returns -1 for an unknown server type, a missing push-server address or any
	 * failure. The connect itself completes later, in the event loop.
	 */
	public synchronized int connectNPushServer(int connectServerType, JSONObject bufferPush) throws IOException {

		InetSocketAddress serverHost = null;
		int result = -1;
		try {
			// Fired before any check, so an early -1 return still leaves status 5 set.
			fireNetworkStatusChanged(5);

			NPushSocketChannel.connectServerType = connectServerType;
			// Asks the JVM to prefer IPv4 addresses when host names are resolved.
			System.setProperty("java.net.preferIPv6Addresses", "false");

			// Drops pooled buffers left by an earlier connection before the new packet is queued.
			AesBufferPool.getInstance().clearBufferPool();

			switch (connectServerType) {
			case 0:

				serverHost = NPushNetworkConfig.getLookupServerHost();
				Logger.d(String.format("REQ_LOOKUP_CONNECT ip:%s, port:%d", serverHost.getHostName(), serverHost.getPort()));
				break;
			case 1:

				serverHost = NPushNetworkConfig.getServerHost();
				if (serverHost != null) {
					Logger.d(String.format("REQ_NPUSH_CONNECT ip:%s, port:%d", serverHost.getHostName(), serverHost.getPort()));
				} else {
					return result;
				}
				break;
			default:
				return result;
			}

			// These assignments replace the static selector and channel; closing an earlier pair
			// is left to closeNPushSocket.
			channelSelector = Selector.open();

			npushSocketChannel = SocketChannel.open();
			npushSocketChannel.socket().setKeepAlive(true);
			// Must be non-blocking before register, or NIO throws IllegalBlockingModeException.
			npushSocketChannel.configureBlocking(false);
			npushSocketChannel.register(channelSelector, SelectionKey.OP_READ | SelectionKey.OP_CONNECT);
			// A non-blocking connect usually returns before the handshake ends; OP_CONNECT makes
			// the loop call finishConnect.
			npushSocketChannel.connect(serverHost);

			// The packet is only queued here; it is written once the connect completes.
			if (addBufferPool(bufferPush)) {
				result = 0;
			}

		} catch (UnresolvedAddressException e1) {
			closeNPushSocket();
			Logger.e(e1);
			// An unresolvable host clears both cached server addresses in NPushNetworkConfig
			// before -1 is reported.
			NPushNetworkConfig.lookupServerAddress = null;
			NPushNetworkConfig.nPushServerAddress = null;
			fireNetworkStatusChanged(-1);
		} catch (Exception e) {
			closeNPushSocket();
			Logger.e("connectNPushServer exception!!", e);
			fireNetworkStatusChanged(-1);
		}
		return result;
	}

	/**
	 * Always resets the AES secret-key flag first, even with no open channel; the selector is
	 * closed only together with a channel.
	 */
	public static synchronized void closeNPushSocket() throws IOException {
		AesPacket.getInstance().setAesSecretKey(false);

		if (NPushNetworkController.getInstance().getCurrentNetworkInfo() == 1) {
			NPushNetworkConfig.nPushServerAddress = null;

			NPushNetworkConfig.lookupServerAddress = null;
			Logger.d("NPushNetworkController.getCurrentNetworkInfo() : WiFi, ServerAddress = null");
		}
		if (npushSocketChannel != null) {
			Logger.d("closeNPushSocket");
			npushSocketChannel.close();
			npushSocketChannel = null;

			closeChannelSelector();
		}
	}

	public void disconnectNPushServer() throws IOException {
		Logger.d(NPushSocketChannel.class.getSimpleName() + ".disconnectNPushServer() ConnectServerType : " + connectServerType);
		// Fired before the close, so listeners see status 3 even if the close throws.
		fireNetworkStatusChanged(3);
		closeNPushSocket();
	}

	public void resetConnectNPushServer() throws IOException {

		Logger.d(NPushSocketChannel.class.getSimpleName() + ".resetConnectNPushServer()");
		closeNPushSocket();
		// Set directly, so the handler is not told about this 0 before the new connect request.
		networkStatus = 0;
		try {
			NPushRequestApi.connectNPushServer();
		} catch (JSONException e) {
			Logger.e(e);
		}
	}

	public void resetConnectLookupServer() throws IOException {

		Logger.d(NPushSocketChannel.class.getSimpleName() + ".reconnectLookupServer()");
		closeNPushSocket();
		networkStatus = 0;
		try {
			NPushRequestApi.connectLookupServer();
		} catch (JSONException e) {
			Logger.e(e);
		}
	}

	/**
	 * Returns 0 when the packet was queued and the whole send buffer was written. It returns -2 if
	 * queuing fails, the channel is missing or not yet connected, or the write fails.
	 */
	public synchronized int sendRequestPacket(JSONObject jsonPacketIn) throws IOException {
		int result = -2;

		if (addBufferPool(jsonPacketIn)) {
			if (npushSocketChannel != null && npushSocketChannel.isConnected()) {
				Logger.i("[Send] NPushSocketChannel.sendRequestPacket() " + String.format("%s", jsonPacketIn.toString()));
				if (writeChannel(AesBufferPool.getInstance().getSendBuffer())) {
					result = 0;
				}
			}
		}
		return result;
	}

	/**
	 * Loops until shutdown, a missing selector or channel, a select result of 0, or an exception;
	 * exceptions close the socket and fire -1 rather than propagate.
	 */
	public void peekChannelEventLoop() throws IOException {

		Logger.d("peekChannelEventLoop thread start");

		while (!NPushNetworkController.getInstance().isShutdown()) {

			try {

				if (channelSelector != null && npushSocketChannel != null) {
					// closeChannelSelector calls wakeup before closing, so a blocked select
					// returns instead of hanging.
					int selectCount = channelSelector.select();

					/**
					 * selectCount가 0이면 종료한다.
					 */
					if (selectCount == 0) {
						Logger.d("peekChannelEventLoop thread end by selectCount == 0");
						break;
					}

					Iterator<SelectionKey> selectedKeysIterator = channelSelector.selectedKeys().iterator();
					while (selectedKeysIterator.hasNext()) {
						SelectionKey key = selectedKeysIterator.next();
						// Removing the key marks it handled; otherwise it stays in the selected
						// set and is processed again on the next pass.
						selectedKeysIterator.remove();

						if (key.isConnectable() && key.isValid()) {
							if (npushSocketChannel != null && npushSocketChannel.isConnectionPending()) {
								npushSocketChannel.finishConnect();
							}

							// Leaves only OP_READ, so a finished connect is not reported again.
							key.interestOps(key.interestOps() & ~SelectionKey.OP_CONNECT);

							// Flushes the packet queued by connectNPushServer; a failed write has
							// already closed the channel, and the throw sends the loop to its
							// error path.
							if (!writeChannel(AesBufferPool.getInstance().getSendBuffer())) {
								throw new IOException("write after connect failed");
							}

							switch (connectServerType) {
							case 0:
								fireNetworkStatusChanged(8);
								Logger.d("peekChannelEventLoop NETWORK_STATUS_CONNECTED_LOOKUP, REQ_LOOKUP_CONNECT");

								break;
							case 1:
								fireNetworkStatusChanged(2);
								Logger.d("peekChannelEventLoop NETWORK_STATUS_CONNECTED_NPUSH");
								break;
							}
						}

						if (key.isReadable() && key.isValid()) {
							// The count is raised before acquire and lowered again if acquire
							// returns false.
							NPushConstant.wakeLockRefCount.incrementAndGet();
							if (!mWakeLock.acquire(1500)) {
								NPushConstant.wakeLockRefCount.decrementAndGet();
							}

							routePackets();
							// readChannel saw a closed or unconnected peer; the flag is reset for
							// the next connection, and the throw reports -1 through the catch
							// below.
							if (!isConnect) {

								Logger.d("npushSocketChannel.isConnected() : false, peekChannelEventLoop end");
								isConnect = true;
								throw new Exception();
							}
						}

					}
				} else {
					Logger.d("peekChannelEventLoop thread end");
					break;
				}

			} catch (Exception e) {
				closeNPushSocket();
				Logger.e("peekChannelEventLoop exception", e);
				fireNetworkStatusChanged(-1);
				break;
			}
		}

	}

	/**
	 * Passes every packet AesBufferPool has decoded, in list order, to receivedPacketHandler and
	 * then empties the list. The handler must be set before data arrives, since it is called with
	 * no null check.
	 */
	private synchronized void routePackets() throws IOException {

		JSONObject jsonPacketOut = null;

		if (readChannel()) {
			AesBufferPool aesBufferPool = AesBufferPool.getInstance();
			List<JSONObject> packetLists = aesBufferPool.getJsonPacketLists();
			if (packetLists != null) {
				for (int i = 0; i < packetLists.size(); i++) {
					jsonPacketOut = packetLists.get(i);
					receivedPacketHandler.onReceivedPacket(jsonPacketOut);
				}
			}
			aesBufferPool.removeAllPacketLists();
		}

	}

	/**
	 * Loops because a non-blocking write may take only part of the array; returns false for null
	 * input, no channel or a failed write.
	 */
	private synchronized boolean writeChannel(byte[] byteHeaderIn) throws IOException {

		boolean result = true;
		ByteBuffer writeBuffer;

		if (byteHeaderIn != null && npushSocketChannel != null) {
			writeBuffer = ByteBuffer.wrap(byteHeaderIn);
			try {
				while (writeBuffer.hasRemaining()) {
					Logger.d(String.format("write size = %d", npushSocketChannel.write(writeBuffer)));
				}
			} catch (IOException e) {
				Logger.e(e);
				// On failure the channel and its selector are closed and nulled, so later sends
				// return false at once.
				if (npushSocketChannel != null) {
					npushSocketChannel.close();
					npushSocketChannel = null;
				}
				closeChannelSelector();
				result = false;
			} catch (Exception ex) {
				if (npushSocketChannel != null) {
					npushSocketChannel.close();
					npushSocketChannel = null;
				}
				closeChannelSelector();
				Logger.e(ex);
				result = false;
			}
		} else {
			return false;
		}

		return result;

	}

	/**
	 * Always leaves the field null, even if close throws; errors are only logged.
	 */
	private static void closeChannelSelector() {
		try {
			if (channelSelector != null) {
				channelSelector.wakeup();
				channelSelector.close();
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}
		channelSelector = null;
	}

	/**
	 * Reads into a 4 KB buffer and copies each chunk into AesBufferPool until a read returns 0 or
	 * -1. For 6000 waiting bytes, reads return 4096, then 1904, then 0: two chunks are pooled and
	 * the result is true. A first read of -1, or an unconnected channel, clears isConnect instead.
	 */
	private synchronized static boolean readChannel() throws IOException {

		boolean result = false;
		// A local copy, so the field being nulled by a close elsewhere does not change the channel
		// used in this call.
		SocketChannel npsp = npushSocketChannel;

		if (npsp != null) {
			AesBufferPool aesBufferPool = AesBufferPool.getInstance();
			final ByteBuffer readBuffer = ByteBuffer.allocate(4096);

			boolean connect = npsp.isConnected();
			if (connect == false) {
				Logger.d("NPushSocketChannel.readChannel(): npushSocketChannel.isConnected() = false");
				isConnect = false;
			} else {

				int numberOfBytesRead = npsp.read(readBuffer);

				switch (numberOfBytesRead) {
				case -1:
					Logger.i("NPushSocketChannel.readChannel(): reason -1 disconnected.");
					isConnect = false;
					break;
				case 0:
					break;
				default:
					while (numberOfBytesRead > 0) {
						// position() equals the bytes just read, because the buffer is cleared
						// after every copy.
						byte[] data = new byte[readBuffer.position()];
						readBuffer.flip();
						readBuffer.get(data);
						readBuffer.clear();
						aesBufferPool.addRecvBuffer(data);
						try {
							numberOfBytesRead = npsp.read(readBuffer);
						} catch (Exception ex) {
							Logger.e("NPushSocketChannel.readChannel(): readchannel failed!!", ex);
							// A failing follow-up read stops the loop, but chunks already pooled
							// are still reported as received.
							break;
						}
					}
					result = true;
					break;
				}

			}
		}
		return result;

	}

	/**
	 * Queues nothing while no channel exists, so calls before connectNPushServer return false.
	 */
	private synchronized boolean addBufferPool(JSONObject jsonPacketIn) throws IOException {

		boolean result = false;

		if (npushSocketChannel != null && jsonPacketIn != null) {
			byte[] packetHeader = JsonTranslator.toBytes(jsonPacketIn);
			if (packetHeader != null) {
				result = addBufferPool(packetHeader);

			}
		}
		return result;
	}

	/**
	 * Wraps the serialized bytes in an AesPacket and appends its bytes to the send pool; it always
	 * returns true, so only an exception signals failure.
	 */
	private synchronized boolean addBufferPool(byte[] packetHeader) throws IOException {
		byte[] packetBuf;
		boolean result;

		AesPacket sendPacket = AesPacket.getInstance();

		sendPacket.createPacket(packetHeader);

		packetBuf = sendPacket.getPacketBytes();

		AesBufferPool.getInstance().addSendBuffer(packetBuf);

		result = true;

		return result;
	}

	public int getCurrentNetworkStatus() {
		return networkStatus;

	}

	public void setCurrentNetworkStatus(int status) {
		// Unlike the reset methods, this path notifies the handler.
		fireNetworkStatusChanged(status);
	}

	private void fireNetworkStatusChanged(int status) {
		// Stored even when no handler is set, so getCurrentNetworkStatus stays current.
		networkStatus = status;
		Logger.d("fireNetworkStatusChanged = " + status);
		if (networkStatusChangedHandler != null) {
			networkStatusChangedHandler.onNetworkStatusChanged(networkStatus);
		}
	}
}
