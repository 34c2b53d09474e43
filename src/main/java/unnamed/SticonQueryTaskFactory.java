/*
 * Builds a SticonQueryTask from an argument cast to RequestKey.
 */
package unnamed;

final class SticonQueryTaskFactory implements TaskFactory
{
    @Override
    public final ListenableTask createTask(Object paramObject) {
        return new SticonQueryTask((RequestKey)paramObject);
    }
}
