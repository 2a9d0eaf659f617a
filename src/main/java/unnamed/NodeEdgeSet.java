package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Live view of the edge that the map holds for one node: empty when there is none, else that
 * single edge.
 */
public final class NodeEdgeSet<E> extends AbstractSet<E> {
    public final Map<?, E> nodeToEdge;
    public final Object node;

    public NodeEdgeSet(Map<?, E> nodeToEdge, Object node) {
        this.nodeToEdge = nodeToEdge;
        this.node = node;
    }

    @Override
    public Iterator<E> iterator() {
        // Read afresh on each call, so the set follows map changes. A null value counts as no
        // edge.
        E edge = nodeToEdge.get(node);
        return edge == null ? Collections.<E>emptyIterator() : Collections.singleton(edge).iterator();
    }

    @Override
    public int size() {
        return nodeToEdge.get(node) == null ? 0 : 1;
    }

    @Override
    public boolean contains(Object edge) {
        E connecting = nodeToEdge.get(node);
        // equals is called on the stored edge, so a null argument gives false.
        return connecting != null && connecting.equals(edge);
    }
}
