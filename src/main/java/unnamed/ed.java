package unnamed;

/**
 * The accessibility node provider returned by al.a(Object, View).
 */
public class ed {
}
