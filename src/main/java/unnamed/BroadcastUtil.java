/*
 * Routes broadcast registration and sending either to the in-process LocalBroadcastManager or to
 * the system-wide Context methods. The choice rests on isLocalAction: an action that begins with
 * the package prefix written in that method is local, and any other action is global. register
 * requires every action of one filter to fall on the same side. sendBroadcast picks the side from
 * the intent's action. unregister covers both sides without being told which one was used.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Iterator;

public final class BroadcastUtil
{
	/**
	 * Exceptions from either call are swallowed. Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver it never registered, so a receiver registered on one
	 * side only, or on neither, still returns normally.
	 */
	public static final void unregister(Context context, BroadcastReceiver broadcastReceiver)
	{
		// the receiver may be registered globally or locally, so both are tried
		try
		{
			// The two attempts are independent, so their order does not change the outcome.
			context.unregisterReceiver(broadcastReceiver);
		}
		catch (Exception localException1) { }
		try
		{
			LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
		}
		catch (Exception localException2) { }
	}

																                                    		/**
																                                    		 * A null action throws IllegalArgumentException. The
																                                    		 * test is a case-sensitive prefix match that
																                                    		 * includes the trailing dot, so an action equal to
																                                    		 * the prefix minus its dot counts as global.
																                                    		 */
																                                    		private static final boolean isLocalAction(String actionName)
																                                    				{
																                                    						    	if (actionName == null) {
																                                    										        throw new IllegalArgumentException("actionName is null");
																                                    												    }
																                                    														    			return actionName.startsWith("jp.quatenex.line.android.");
																                                    																    					}

																                                    																    						/**
																                                    																    						 * Throws IllegalArgumentException for a null filter,
																                                    																    						 * for a filter with no actions, and for a filter
																                                    																    						 * that mixes local and global actions.
																                                    																    						 */
																                                    																    						public static final void register(Context context, BroadcastReceiver broadcastReceiver, IntentFilter filter)
																                                    																    								{
																                                    																    										if (filter == null) {
																                                    																    														        throw new IllegalArgumentException("IntentFilter is null");
																                                    																    																		}
																                                    																    																			// Walks the filter's actions in the order they were
																                                    																    																			// added.
																                                    																    																			Iterator<String> it = filter.actionsIterator();
																                                    																    																				if (!it.hasNext())
																                                    																    																						{
																                                    																    																											    	throw new IllegalArgumentException("Action is empty.");
																                                    																    																												}
																                                    																    																													// The first action fixes the side. For example, a
																                                    																    																													// filter holding one prefixed action and
																                                    																    																													// android.intent.action.SCREEN_ON throws in the loop
																                                    																    																													// below.
																                                    																    																													boolean isLocal = isLocalAction(it.next());
																                                    																    																														while (it.hasNext())
																                                    																    																																{
																                                    																    																																		// Each later action is tested against the first.
																                                    																    																																		// With actions local, local, global, the exception
																                                    																    																																		// comes at the third action, after the second has
																                                    																    																																		// passed.
																                                    																    																																		if (isLocal != isLocalAction(it.next()))
																                                    																    																																					{
																                                    																    																																											        throw new IllegalArgumentException(
																                                    																    																																													        "Can only be registered either one of LocalAction and GlobalAction.");
																                                    																    																																															    }
																                                    																    																																																}

																                                    																    																																																// Local receivers see only broadcasts sent through
																                                    																    																																																// LocalBroadcastManager in this process, which is
																                                    																    																																																// why sendBroadcast applies the same prefix test.
																                                    																    																																																if (isLocal)
																                                    																    																																																		{
																                                    																    																																																					LocalBroadcastManager.getInstance(context)
																                                    																    																																																									.registerReceiver(broadcastReceiver, filter);
																                                    																    																																																												}
																                                    																    																																																															else
																                                    																    																																																																	{
																                                    																    																																																																				// Registers through the Context, so the receiver
																                                    																    																																																																				// gets system-wide broadcasts for these actions.
																                                    																    																																																																				context.registerReceiver(broadcastReceiver, filter);
																                                    																    																																																																							}
																                                    																    																																																																							        }

																                                    																    																																																																							        	/**
																                                    																    																																																																							        	 * A null intent throws IllegalArgumentException, and
																                                    																    																																																																							        	 * an intent without an action is sent globally.
																                                    																    																																																																							        	 */
																                                    																    																																																																							        	public static final void sendBroadcast(Context context, Intent intent)
																                                    																    																																																																							        		{
																                                    																    																																																																							        				if (intent == null) {
																                                    																    																																																																																					        throw new IllegalArgumentException("intent is null");
																                                    																    																																																																																							    }
																                                    																    																																																																																							    	String intentAction = intent.getAction();
																                                    																    																																																																																							    			// The null test comes first so isLocalAction, which
																                                    																    																																																																																							    			// throws on null, never sees a missing action.
																                                    																    																																																																																							    			if (intentAction == null || !isLocalAction(intentAction))
																                                    																    																																																																																													        {
																                                    																    																																																																																													        				context.sendBroadcast(intent);
																                                    																    																																																																																																				        return;
																                                    																    																																																																																																						    }
																                                    																    																																																																																																						    	// Prefixed actions stay inside the process and reach
																                                    																    																																																																																																						    	// only receivers that register put on the local
																                                    																    																																																																																																						    	// side.
																                                    																    																																																																																																						    	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
																                                    																    																																																																																																						    			return;
																                                    																    																																																																																																						    					}
																                                    																    																																																																																																						    					}
