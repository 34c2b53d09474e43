/*
 * Work that DbTaskBatcher runs after its transaction ends; a failure in one is reported on its
 * own.
 */
package unnamed;

public interface AfterTask
{
    void run();
}
