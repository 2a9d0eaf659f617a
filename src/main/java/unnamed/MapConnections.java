package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The connections of one node in an undirected network, held as a map from each incident edge to
 * the node at its other end.
 */
public abstract class MapConnections<N, E> {
    /**
     * Each incident edge is a key once, and several edges may map to the same node.
     */
    public final Map<E, N> edgeToNode;

    public MapConnections(Map<E, N> edgeToNode) {
        this.edgeToNode = edgeToNode;
    }

    /** The nodes adjacent to this one. */
    public abstract Set<N> nodes();

    /** The edges that connect this node to the given node. */
    public abstract Set<E> incidentEdges(N node);
}
