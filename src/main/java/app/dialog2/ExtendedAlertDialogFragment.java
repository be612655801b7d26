package app.dialog2;

import app.errors.ServiceException;

/**
 * Alert dialog carrying a ServiceException in extraOptions.
 */
public class ExtendedAlertDialogFragment extends AlertDialogFragment {
    public ServiceException extraOptions;
}
