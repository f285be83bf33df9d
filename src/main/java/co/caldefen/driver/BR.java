package co.caldefen.driver;

/** What data binding's compiler would generate: one id per bindable variable/property, in alphabetical order. */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int adapter = 2;
    public static final int barbar = 5;
    public static final int fragment = 30;
    public static final int name = 31;
    public static final int residenceCity = 40;
    public static final int residenceOstan = 41;
    public static final int supportActivity = 77;
    public static final int vehicle = 94;
    public static final int viewModel = 97;
}
