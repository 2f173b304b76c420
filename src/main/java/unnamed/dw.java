package unnamed;

/**
 * The accessibility node info passed to al.a(Object, View, dw).
 */
public class dw {
}
