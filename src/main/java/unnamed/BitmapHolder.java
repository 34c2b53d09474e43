/*
 * Derives a version label and a server channel from AppConfig.releaseType. Each instance also
 * starts decoding a bitmap on a shared background pool, and that task fills the bitmap field when
 * it finishes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class BitmapHolder
{

	public static String getVersionName()
    {
        // Non-release builds get "-dev" appended to the package version, so two builds of one
        // package can be told apart.
        return AppConfig.releaseType == BuildStage.RELEASE ? DeviceInfoUtil.getPackageVersion() : DeviceInfoUtil.getPackageVersion() + "-dev";
    }

    public static ServerEnvironment getReleaseChannel()
    {
        ServerEnvironment serverenvironment;
        // LOCAL shares ALPHA's server, and any release type not listed here falls back to BETA.
        switch (AppConfig.releaseType)
        {
        case LOCAL:
        case ALPHA:
            serverenvironment = ServerEnvironment.ALPHA;
            break;

        case BETA:
            serverenvironment = ServerEnvironment.BETA;
            break;

        case RELEASE:
            serverenvironment = ServerEnvironment.RELEASE;
            break;

        default:
            serverenvironment = ServerEnvironment.BETA;
            break;
        }
        return serverenvironment;
    }

    
    private Context context;
    
    Bitmap bitmap=null;
	
	public BitmapHolder(Context _ctx){
		 context=_ctx;
        // The task writes into bitmap from a pool thread, so bitmap stays null until it has run.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new BitmapDecodeTask(this,_ctx));
		
	}
}
