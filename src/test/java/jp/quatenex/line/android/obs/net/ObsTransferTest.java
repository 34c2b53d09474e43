package jp.quatenex.line.android.obs.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.obs.ObsStandInServer;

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
    public void tearDown()
    {
        server.stop();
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
}
