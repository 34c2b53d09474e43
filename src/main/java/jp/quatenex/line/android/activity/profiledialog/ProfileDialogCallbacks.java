/*
 * Base class for profile dialog hooks. Every method is empty, so subclasses override only the
 * events they need: dismissal, a change of mid, name or status, a loaded profile, or featuring.
 */
package jp.quatenex.line.android.activity.profiledialog;

public class ProfileDialogCallbacks 
{
    protected void onDismissed()
    {
        
    }
    
    protected void onMidChanged(String mid)
    {
        
    }
    
    protected void onNameChanged(String name)
    {
        
    }
    
    protected void onStatusChanged(String status)
    {
        
    }
    
    protected void onProfileLoaded(ProfileDialog profileDialog, String status)
    {
        
    }
    
    protected void onFeatured()
    {
        
    }
}
