/*
 * Runs SticonBatchLoadTask jobs on an executor from createFixedThreadPool(5) and tracks them per
 * integer key so they can be cancelled. submit keeps every task of a key in a list, while
 * submitLatest keeps one task per key and cancels the previous one if it is unfinished. Tasks
 * unregister through removeTask when they finish or when execute throws. Both SparseArrays are
 * only touched while synchronized on this queue.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class ImageLoadQueue
{
	final SparseArray tasksByKey;
	private final Executor executor;
	final SparseArray latestTasks;
	
	protected ImageLoadQueue()
	{
		tasksByKey = new SparseArray();
		latestTasks = new SparseArray();
		executor = jp.quatenex.line.android.util.ExecutorFactory.createFixedThreadPool(5);
	}

	public final void submit(int i, List stickers, BitmapLoadCallback bitmapLoadCallback)
	{
		SticonBatchLoadTask task;
		synchronized(this)
		{
			// The task is registered before execute, so the removeTask call it makes when it
			// finishes always finds it.
			List tasks = (List)tasksByKey.get(i);
			if(tasks == null)
			{
				tasks = new ArrayList();	
				tasksByKey.put(i, tasks);
			}			
			task = new SticonBatchLoadTask(this, i, stickers, bitmapLoadCallback);
			tasks.add(task);
		}
		
		try 
		{
			executor.execute(task);
		} 
		catch(Throwable throwable)
		{
			// If execute throws, the task stays registered, so its bookkeeping is undone here.
			removeTask(i, task);
		}
	}

	public final void submitLatest(int i, List stickers, BitmapLoadCallback bitmapLoadCallback)
	{
		Object task;
		synchronized(this)
		{
			task = (SticonBatchLoadTask)latestTasks.get(i);
			if(task != null)
			{
				if(!((SticonBatchLoadTask) (task)).finished)
				{
					((SticonBatchLoadTask) (task)).cancel();
				}
			}

			// The new task takes the slot. removeTask clears a slot only while it still holds that
			// task, so the cancelled predecessor leaves the slot alone.
			task = new SticonBatchLoadTask(this, i, stickers, bitmapLoadCallback);
			latestTasks.put(i, task);

		}

		try
		{
			executor.execute(((Runnable) (task)));
		}
		catch(Throwable throwable)
		{
			removeTask(i, ((SticonBatchLoadTask) (task)));	
		}
	}

	/**
	 * Clears the latest slot for i if it holds task and removes task from its list. Once the list is empty it is
	 * dropped.
	 */
	final void removeTask(int i, SticonBatchLoadTask task)
	{
		synchronized(this)
		{
			if(latestTasks.get(i) == task)
				latestTasks.remove(i);

			List tasks = (List)tasksByKey.get(i);
			if(tasks != null)
			{
				if(tasks.size() > 0)
				{
					tasks.remove(task);
					if(tasks.size() != 0)
						return;
				}
				tasksByKey.remove(i);
			}
		}
	}

  public final void cancelAll(int i)
  {
  	Iterator iterator = snapshotTasks(i).iterator();

  	while(iterator.hasNext())
  	{
  		SticonBatchLoadTask task = (SticonBatchLoadTask)iterator.next();
  		if(task != null)
  			task.cancel();
  	}
  }

  /**
   * Copies the tasks under the lock so cancelAll can cancel them outside it; the task in the
   * latest slot is included as well.
   */
  private final List snapshotTasks(int i)
  {
  	List tasks = new ArrayList();
  	synchronized(this)
  	{
  		List tasks_by_key = (List)tasksByKey.get(i);
		if(tasks_by_key != null)
			tasks.addAll(tasks_by_key);
		SticonBatchLoadTask latest = (SticonBatchLoadTask)this.latestTasks.get(i);
		if(latest != null)
			tasks.add(latest);
  	}
  	return tasks;
  }
}
