/*
 * Loads bitmaps for a batch of SticonKey requests in two phases. First it removes duplicate keys
 * and takes each one from StickerBitmapCache or a local product file, then passes those hits to
 * onLoaded. Keys still missing are fetched through StickerFileFetcher, and the files are decoded
 * and cached. onLoadedWithErrors then gets the successes and a per-key error map. cancel may come
 * from another thread, and run checks the flag between steps. However run ends, it marks the task
 * finished and unregisters it from its queue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.model.SticonKey;

final class SticonBatchLoadTask implements Runnable
{
	volatile boolean cancelled;
    final ImageLoadQueue owner;
    /**
     * Added to and copied under this task's lock, so cancel either sees a future or sets a flag
     * that stops run before the future is added.
     */
    private final List futures = new ArrayList();
	private final int key;
	private final List requests;
	/**
	 * Set in run's finally; ImageLoadQueue.submitLatest reads it to skip cancelling a completed
	 * task.
	 */
	boolean finished;
	private final BitmapLoadCallback listener;

	SticonBatchLoadTask(ImageLoadQueue imageloadqueue, int key, List requests, BitmapLoadCallback listener)
	{
		super();
		owner = imageloadqueue;
		this.key = key;
		this.requests = requests;
        this.listener = listener;
	}

	@Override
	public final void run()
	{
		try
		{
	        if(cancelled)
	        {
	            return;
	        }
	        // Copied into a HashSet so keys that are equal under SticonKey.equals are loaded only
	        // once.
	        Set requestsSet = new HashSet();
	        SticonKey request;
	        for(Iterator iterator = requests.iterator(); iterator.hasNext(); requestsSet.add(request))
	        {
	            request = (SticonKey)iterator.next();
	        }

	        Map responses = new HashMap();
	        StickerBitmapCache bitmapCache = StickerBitmapCache.getInstance();
	        List requestNotLoadedLocally = new ArrayList();
	        Iterator iterator1 = requestsSet.iterator();
	        do
	        {
	            if(!iterator1.hasNext())
	            {
	                break;
	            }
	            SticonKey request1 = (SticonKey)iterator1.next();
	            if(cancelled)
	            {
	                return;
	            }
	            Bitmap bitmap = null;
	            try 
	            {
	            	// getBitmap tries the memory cache and bundled resources. Only when both miss
	            	// is the product file on disk decoded and cached.
	            	bitmap = bitmapCache.getBitmap(request1);
	            	if(bitmap == null)
	            	{
			        	try 
			        	{
		        			File localFile = ProductFileManager.getHexNamedFile(request1.packageId, request1.packageVersion, request1.sticonCode);
		        			if(localFile.exists())
		        			{
		    		        	bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
		    		        	if(bitmap != null)
		    		        	{
		    	                    bitmapCache.putBitmap(request1, bitmap);
		    		        	}
		        			}
		        		}
		        		catch (Throwable ignored)
		        		{
		        			
		        		}
	            	}
	            }
	            catch(Throwable throwable)
	            {
	                // Any failure counts as a local miss, so the key moves on to the fetch phase.
	                bitmap = null;
	            }
                
                if(bitmap == null)
                {
                    requestNotLoadedLocally.add(request1);
                } 
                else
                {
                    responses.put(request1, bitmap);
                }
	            
	        }
	        while(true);
	
	        // onLoaded runs on the executor thread and is skipped once the task is cancelled.
	        // Exceptions it throws are swallowed so the fetch phase still runs.
	        if(listener != null)
	        {
	        	try
	        	{
	        		if(cancelled)
	        			return;
	                listener.onLoaded(responses);
	        	}
	        	catch(Throwable ignored)
	        	{
	        	}
	        }
	        // If every key was found locally, onLoadedWithErrors is never called.
	        if(requestNotLoadedLocally.size() == 0)
	        {
	            return;
	        }
	        Map requestsMap = new HashMap();
	        Iterator iterator3 = requestNotLoadedLocally.iterator();
	        StickerFileFetcher stickerFetcher = StickerFileFetcher.getInstance();
	        
	        while (iterator3.hasNext())
	        {
		        SticonKey missing = (SticonKey)iterator3.next();
		        StickerResourceRequest stickerResourceRequest = 
		        		new StickerResourceRequest(StickerResourceType.KEY_IMAGE, missing.packageId, missing.packageVersion);
		        stickerResourceRequest.sticonCode = missing.sticonCode;
			    ListenableTask future = stickerFetcher.fetch(stickerResourceRequest);
			    // Checking cancelled and adding the future in one locked step pairs with cancel. A
			    // future added here is either in cancel's copy, or the flag makes run return
			    // first.
			    synchronized (this) {
			    	if (cancelled)
			    		return;
	            	futures.add(future);
			    }
			    // Maps a fetched task's input back to the original SticonKey. For example, package
			    // 12, version 3 and code 45 give the key 12_3_45.
			    requestsMap.put(keyOf(stickerResourceRequest), missing);
	        }
	        
	        
	        Map resultWithErrors = new HashMap();
	        Map result = new HashMap();
	        Iterator iterator5 = futures.iterator();
	        
	        do {
	            if(!iterator5.hasNext())
	            	break;
	            ListenableTask task = (ListenableTask)iterator5.next();
	            if(cancelled)
	            	return;
	            StickerResourceRequest stickerResourceRequest = (StickerResourceRequest)task.getInput();
	            if(stickerResourceRequest == null)
	                continue;
	            SticonKey request1 = (SticonKey)requestsMap.get(keyOf(stickerResourceRequest));
	            if(request1 == null)
	            {
	                request1 = new SticonKey(stickerResourceRequest.packageId, stickerResourceRequest.packageVersion, stickerResourceRequest.sticonCode);
	            }
	            
	            try
	            {
	                // Any exception from get, decoding or caching is recorded against the key in
	                // resultWithErrors.
	                File localResource = (File)task.get();
	                Bitmap localBitmap = null;
	                if(localResource != null && localResource.exists())
	                {
	    		        // The cache is checked again because another task may have decoded this
	    		        // key while the fetch was pending.
	    		        localBitmap = StickerBitmapCache.getInstance().getBitmap(request1);
	    		        if(localBitmap == null)
	    		        {
	    	    	        localBitmap = BitmapFactory.decodeFile(localResource.getAbsolutePath());
	    			        if(localBitmap != null)
	    			        {
	    		                	bitmapCache.putBitmap(request1, localBitmap);
	    			        }
	    		        }
	                }
                    if(localBitmap != null)
                    {
                        result.put(request1, localBitmap);
                    } else
                    {
                        // A missing or undecodable file is reported as a NullPointerException, so
                        // every failed key has an error value.
                        resultWithErrors.put(request1, new NullPointerException("Bitmap of Sticon image is null"));
                    }
	            }
	            catch(Throwable throwable)
	            {
	                resultWithErrors.put(request1, throwable);
	            }
	        } while(true);
	        if(listener != null)
	        {
	        	try
	        	{
	        		if(cancelled)
	        			return;
	        		listener.onLoadedWithErrors(result, resultWithErrors);
	        	}
	        	catch(Throwable ignored)
	        	{
	        	}
	        }			
			
		}
		finally
		{
			// Runs on every exit, including the early returns on cancellation, so the queue drops
			// the task however run ends.
			finished = true;
			owner.removeTask(key, this);
		}
	}
	
    /**
     * The double check under the lock lets only the first caller set the flag and copy futures.
     * Each copied future then gets cancel(true) outside the lock.
     */
    public final void cancel()
    {
        Object ls = null;
        if(!cancelled)
        {
            synchronized(this)
            {
                if(!cancelled)
                {
                    cancelled = true;
                    ls = new ArrayList(futures);
                }
            }
            if(ls != null)
            {
                Iterator iterator = ((List) (ls)).iterator();
                do
                {
                    if(!iterator.hasNext())
                    {
                        break;
                    }
                    ListenableTask task = (ListenableTask)iterator.next();
                    task.cancel(true);
                } while(true);
            }
        }
    }
	
	/**
	 * Submission and lookup both build their keys here, so the two sides match.
	 */
	private static String keyOf(StickerResourceRequest request) {
		return (new StringBuilder()).append(request.packageId).append("_").append(request.packageVersion).append("_").append(request.sticonCode).toString();
	}

}
