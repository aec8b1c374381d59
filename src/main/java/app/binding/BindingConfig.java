/*
 * Holds one shared int constant, ZERO, whose value is 0.
 */
package app.binding;

public class BindingConfig {

    public static final int ZERO = 0;
}
