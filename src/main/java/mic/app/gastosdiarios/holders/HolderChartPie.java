package mic.app.gastosdiarios.holders;

// Skeleton: the members the dispatchers call; its issue fills it.
public class HolderChartPie {
}
