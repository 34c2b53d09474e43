/*
 * Operations that HistoryTask.doInBackground switches on. The last one deletes every sticon
 * history row of one package.
 */
package unnamed;

public enum HistoryRequestType 
{
    ADD,
    GET_HISTORIES,
    GET_COUNT,
    DELETE_STICON_HISTORY_BY_PACKAGE_ID; 
}
