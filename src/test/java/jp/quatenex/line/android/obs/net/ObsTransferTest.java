package jp.quatenex.line.android.obs.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import stubs.obs.ObsStandInServer;
import unnamed.InsufficientSpaceException;
import unnamed.ServerManagerHolder;
import unnamed.StreamUploadTask;
import unnamed.UploadRequest;
import unnamed.UploadResult;
import unnamed.UploadResultCode;

@RunWith(RobolectricTestRunner.class)
public class ObsTransferTest
{
    private ObsStandInServer server;

    @Before
    public void setUp() throws Exception
    {
        server = new ObsStandInServer();
        server.start(0);
    }

    @After
    public void tearDown() throws Exception
    {
        server.stop();
        ServerManagerHolder.getInstance().clearCache();
    }

    @Test
    public void uploadedBytesComeBackOnDownload() throws Exception
    {
        byte[] data = "object-bytes".getBytes("UTF-8");
        String base = "http://" + server.getHost();

        ObsConnection upload = ObsRequestFactory.createRequest(base + "/r/talk/m/u1/obj1", false, ConnectionType.HttpURLConnection);
        upload.setMethod("POST");
        upload.uploadStream(new ByteArrayInputStream(data), data.length);
        assertEquals(201, upload.execute(null));
        upload.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObsConnection download = ObsRequestFactory.createRequest(base + "/os/m/obj1", false, ConnectionType.HttpURLConnection);
        download.downloadTo(out, false);
        assertEquals(200, download.executeWithProgress(null, null));
        download.close();
        assertArrayEquals(data, out.toByteArray());
    }

    /** A download that reports progress, onto external storage with no room left, ends with the space error, not as a success. */
    @Test(expected = InsufficientSpaceException.class)
    public void progressDownloadWithoutRoomFails() throws Exception
    {
        server.putObject("obj2", new byte[8192]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        ObsConnection download = ObsRequestFactory.createRequest("http://" + server.getHost() + "/os/m/obj2", false, ConnectionType.AsLEGY);
        download.downloadTo(new ByteArrayOutputStream(), true);
        download.executeWithProgress(null, null);
    }

    /** An upload task cancelled while it sends stops sending and ends as a failure. */
    @Test
    public void cancelledUploadTaskStopsItsUpload() throws Exception
    {
        // On a mobile network the uploader keeps the stand-in's plain http address.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ServerManagerHolder.getInstance().saveConfig("{}", "talk", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        final UploadResult[] result = new UploadResult[1];
        final StreamUploadTask task = new StreamUploadTask(RuntimeEnvironment.getApplication(), "http://" + server.getHost() + "/r/talk/m/u1/obj3")
        {
            @Override protected void onPostExecute(UploadResult r) { result[0] = r; }
            @Override protected void onCancelled(UploadResult r) { super.onCancelled(r); result[0] = r; }
        };
        byte[] data = new byte[200000];
        // The user cancels the task while its stream is being sent.
        InputStream in = new ByteArrayInputStream(data)
        {
            @Override public synchronized int read(byte[] b, int off, int len)
            {
                task.cancel(false);
                return super.read(b, off, len);
            }
        };
        task.execute(new UploadRequest(in, data.length));
        for (long deadline = System.nanoTime() + 60_000_000_000L; result[0] == null && System.nanoTime() < deadline; )
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(UploadResultCode.FAILED, result[0].getCode());
    }
}
