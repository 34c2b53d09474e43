/*
 * Process-wide pool of Thrift service clients, with one active map, one idle queue and one factory
 * per client kind. An acquire method takes an idle client from its kind's queue, or builds one
 * over a new ThriftHttpTransport. It then resets the transport to the requested TalkRequestType
 * and records the client under the caller's id. The matching release method removes that id and
 * queues the client for reuse. Ids come from nextId, and a client returns to its queue only when
 * it is released with the same id through the same kind.
 */
package unnamed;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maintains Thrift service objects by id.
 *
 * <p>On acquiring Thrift object, a new one is created or reused if already exists. On releasing, it
 * will return to the memory pool inside this class and can be reused.
 */
public class ThriftObjectPool {

  /**
   * Created lazily by getInstance.
   */
  private static ThriftObjectPool instance;

  /**
   * Active clients keyed by the caller's id; an entry lives from acquire until release.
   */
  private final Map talkPool;
  private final Map alternatePool;
  private final Map thirdPool;
  private final Map sixthPool;
  private final Map seventhPool;
  private final Map eighthPool;
  private final Map fourthPool;
  private final Map sparePool;
  private final Map extraPool;
  private final Map fifthPool;
  /**
   * Idle clients: release adds to the tail and acquire polls the head, so the longest-idle client
   * is reused first.
   */
  private final Queue talkQueue;
  private final Queue alternateQueue;
  private final Queue thirdQueue;
  private final Queue sixthQueue;
  private final Queue seventhQueue;
  private final Queue eighthQueue;
  private final Queue fourthQueue;
  private final Queue spareQueue;
  private final Queue extraQueue;
  private final Queue fifthQueue;
  /**
   * Starts at 0 and hands out a distinct value per call; after Integer.MAX_VALUE it wraps to
   * negative values.
   */
  private final AtomicInteger idCounter;
  /**
   * Each factory receives this pool and builds a client whenever its kind's queue is empty.
   */
  private final ClientFactory talkFactory;
  private final ClientFactory alternateFactory;
  private final ClientFactory thirdFactory;
  private final ClientFactory fourthFactory;
  private final ClientFactory spareFactory;
  public final ClientFactory extraFactory;
  public final ClientFactory fifthFactory;
  private final ClientFactory sixthFactory;
  private final ClientFactory seventhFactory;
  private final ClientFactory eighthFactory;

  private ThriftObjectPool() {
    talkPool = new ConcurrentHashMap();
    alternatePool = new ConcurrentHashMap();
    thirdPool = new ConcurrentHashMap();
    sixthPool = new ConcurrentHashMap();
    seventhPool = new ConcurrentHashMap();
    eighthPool = new ConcurrentHashMap();
    fourthPool = new ConcurrentHashMap();
    sparePool = new ConcurrentHashMap();
    extraPool = new ConcurrentHashMap();
    fifthPool = new ConcurrentHashMap();

    talkQueue = new ConcurrentLinkedQueue();
    alternateQueue = new ConcurrentLinkedQueue();
    thirdQueue = new ConcurrentLinkedQueue();
    sixthQueue = new ConcurrentLinkedQueue();
    seventhQueue = new ConcurrentLinkedQueue();
    eighthQueue = new ConcurrentLinkedQueue();
    fourthQueue = new ConcurrentLinkedQueue();
    spareQueue = new ConcurrentLinkedQueue();
    extraQueue = new ConcurrentLinkedQueue();
    fifthQueue = new ConcurrentLinkedQueue();

    idCounter = new AtomicInteger(0);

    talkFactory = new TalkClientFactory(this);
    alternateFactory = new AlternateClientFactory(this);
    thirdFactory = new ThirdClientFactory(this);
    fourthFactory = new FourthClientFactory(this);
    spareFactory = new SpareClientFactory(this);
    extraFactory = new ExtraClientFactory(this);
    fifthFactory = new FifthClientFactory(this);
    sixthFactory = new SixthClientFactory(this);
    seventhFactory = new SeventhClientFactory(this);
    eighthFactory = new EighthClientFactory(this);
  }

  /**
   * instance is rechecked under the class lock, so the constructor runs once even when threads
   * race the first call.
   */
  public static ThriftObjectPool getInstance() {
    if (instance == null) {
      synchronized (ThriftObjectPool.class) {
        if (instance == null) {
          instance = new ThriftObjectPool();
        }
      }
    }
    return instance;
  }

  public final int nextId() {
    return idCounter.getAndIncrement();
  }

  public final ServiceClient acquireTalk(int id, TalkRequestType requestType) {
    return (ServiceClient) acquireFrom(id, requestType, talkPool, talkQueue, talkFactory);
  }

  public final void releaseTalk(int id) {
    releaseTo(id, talkPool, talkQueue);
  }

  /**
   * Pooling works as in acquireFrom, but the factory takes a TransportAdapter wrapping the
   * transport, plus the protocol. The transport, protocol and adapter built here are used only
   * when the queue is empty. A reused client instead has the ThriftHttpTransport reached through
   * its protocol reset.
   */
  public final ServiceClient acquireAlternate(int id, TalkRequestType requestType) {
    ThriftHttpTransport transport = new ThriftHttpTransport();
    transport.setRequestType(requestType);
    org.apache.thrift.protocol.a protocol = new org.apache.thrift.protocol.a(transport);
    TransportAdapter protocolTransport = new TransportAdapter(transport);
    Map pool = alternatePool;
    Queue queue = alternateQueue;
    ClientFactory factory = alternateFactory;
    ThriftClientBase object = (ThriftClientBase) queue.poll();
    if (object == null) {
      object = (ThriftClientBase) factory.create(protocolTransport, protocol);
    } else {
      transport = (ThriftHttpTransport) object.getProtocol().t();
      transport.setRequestType(requestType);
    }
    pool.put(id, object);
    return (ServiceClient) object;
  }

  public final void releaseAlternate(int id) {
    releaseTo(id, alternatePool, alternateQueue);
  }

  public final ThirdServiceClient acquireThirdClient(int id, TalkRequestType requestType) {
    return (ThirdServiceClient) acquireFrom(id, requestType, thirdPool, thirdQueue, thirdFactory);
  }

  public final void releaseThirdClient(int id) {
    releaseTo(id, thirdPool, thirdQueue);
  }

  public final FourthServiceClient acquireFourthClient(int id, TalkRequestType requestType) {
    return (FourthServiceClient) acquireFrom(id, requestType, fourthPool, fourthQueue, fourthFactory);
  }

  public final void releaseFourthClient(int id) {
    releaseTo(id, fourthPool, fourthQueue);
  }

  public final FifthServiceClient acquireFifthClient(int id, TalkRequestType requestType) {
    return (FifthServiceClient) acquireFrom(id, requestType, fifthPool, fifthQueue, fifthFactory);
  }

  public final void releaseFifthClient(int id) {
    releaseTo(id, fifthPool, fifthQueue);
  }

  public final SixthServiceClient acquireSixthClient(int id, TalkRequestType requestType) {
    return (SixthServiceClient) acquireFrom(id, requestType, sixthPool, sixthQueue, sixthFactory);
  }

  public final void releaseSixthClient(int id) {
    releaseTo(id, sixthPool, sixthQueue);
  }

  public final SeventhServiceClient acquireSeventhClient(int id, TalkRequestType requestType) {
    return (SeventhServiceClient) acquireFrom(id, requestType, seventhPool, seventhQueue, seventhFactory);
  }

  public final void releaseSeventhClient(int id) {
    releaseTo(id, seventhPool, seventhQueue);
  }

  public final EighthServiceClient acquireEighthClient(int id, TalkRequestType requestType) {
    return (EighthServiceClient) acquireFrom(id, requestType, eighthPool, eighthQueue, eighthFactory);
  }

  public final void releaseEighthClient(int id) {
    releaseTo(id, eighthPool, eighthQueue);
  }

  /**
   * The reset through setRequestType clears any callback, buffered bytes, body and parameters left
   * from the client's previous use.
   */
  private static ThriftClientBase acquireFrom(
      int id, TalkRequestType requestType, Map pool, Queue queue, ClientFactory factory) {
    ThriftClientBase object = (ThriftClientBase) queue.poll();
    ThriftHttpTransport transport = null;
    if (object == null) {
      transport = new ThriftHttpTransport();
      transport.setRequestType(requestType);
      object = (ThriftClientBase) factory.create(new org.apache.thrift.protocol.a(transport));
    } else {
      transport = (ThriftHttpTransport) object.getProtocol().t();
      transport.setRequestType(requestType);
    }
    // A duplicate id replaces the earlier entry, and that earlier client can then no longer be
    // released back to the queue.
    pool.put(id, object);
    return object;
  }

  /**
   * The client is queued only if the id was present, so releasing an unknown or already released
   * id does nothing.
   */
  private static void releaseTo(int id, Map pool, Queue queue) {
    Object object = pool.remove(id);
    if (object != null) {
      queue.add(object);
    }
  }
}
