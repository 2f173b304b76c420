package unnamed;

/**
 * The accessibility delegate passed to al.a(bi).
 */
public class bi {
}
