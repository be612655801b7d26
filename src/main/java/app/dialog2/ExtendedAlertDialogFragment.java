/*
 * AlertDialogFragment that also carries a ServiceException in extraOptions.
 */
package app.dialog2;

import com.jaltetec.nordemex.common.async.ServiceException;

public class ExtendedAlertDialogFragment extends AlertDialogFragment {
    public ServiceException extraOptions;
}
