/*
 * Kinds of notification load; LoadCallback treats READ_MORE apart from the rest.
 */
package unnamed;

enum LoadType
{
    INIT,
    PULL_DOWN,
    READ_MORE,
    ERROR_RETRY;
}
