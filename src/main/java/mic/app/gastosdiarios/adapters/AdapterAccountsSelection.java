package mic.app.gastosdiarios.adapters;

// Skeleton: the members the dispatchers call; its issue fills it.
public class AdapterAccountsSelection {
}
