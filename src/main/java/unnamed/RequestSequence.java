/*
 * Issues increasing request sequence numbers under a class lock and saves progress in
 * SharedPreferences every 1000 numbers. On the first call it reloads the saved value plus 1000, so
 * numbers are not reused after a restart. For example, if 2000 was saved and numbers up to 2999
 * were issued, the restart yields 3000.
 */
package unnamed;

import android.content.SharedPreferences;

public class RequestSequence
{

    private RequestSequence()
    {
    }

    public static final int nextRequestSeq()
    {
        int i;
        synchronized(RequestSequence.class) {

            if (lastSeq <= 0) {
                SharedPreferences sp =  PreferenceProvider.getDefaultPreferences();
                lastSeq = sp.getInt("reqSeq", 1);
                lastSeq += 1000;
                sp.edit().putInt("reqSeq", lastSeq).commit();
            } else {
                lastSeq++;
                if(lastSeq % 1000 == 0) {
                    PreferenceProvider.getDefaultPreferences().edit().putInt("reqSeq", lastSeq).commit();
                }
            }
            // 2147482647 is 1000 below Integer.MAX_VALUE, so the reload step of adding 1000 cannot
            // overflow. Past that bound, the sequence restarts at 1.
            if(lastSeq > 2147482647) {
                PreferenceProvider.getDefaultPreferences().edit().putInt("reqSeq", 1).commit();
                lastSeq = 1;
            }
            i = lastSeq;
        }
        return i;
    }

    private static int lastSeq;

    static 
    {
        lastSeq = -1;
    }
}
