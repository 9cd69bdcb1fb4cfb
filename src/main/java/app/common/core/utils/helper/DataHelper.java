package app.common.core.utils.helper;

/** The Mine list's data helper; the list keeps one but asks it nothing. */
public class DataHelper {
}
