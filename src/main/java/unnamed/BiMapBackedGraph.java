/*
 * Exposes graph connections from an edge-to-node map that must be a BiMap, so every node maps back
 * to at most one edge.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Connections backed by a BiMap from edges to nodes.
 */
public final class BiMapBackedGraph<N, E> extends MapConnections<N, E> {
  public BiMapBackedGraph(Map<E, N> graph) {
    super(graph);
  }

  @Override
  public final Set<N> nodes() {
    // BiMap values are unique, so they already form the node set.
    return Collections.unmodifiableSet(((BiMap<E, N>) edgeToNode).values());
  }

  @Override
  public final Set<E> incidentEdges(N node) {
    return new NodeEdgeSet<>(((BiMap<E, N>) edgeToNode).inverse(), node);
  }
}
