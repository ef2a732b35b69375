/**
 * Constructed by GameCanvas; nothing reads it.
 */
public class StateHolder {
}
