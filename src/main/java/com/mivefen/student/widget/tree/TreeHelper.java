/*
 * Turns a list of annotated course items into a flat, depth-first list of tree nodes for display.
 * getSortedNodes reads each item's annotated fields by reflection into Node objects, recursing
 * into child lists, and links every node to its parent. It then numbers the roots as chapters and
 * walks each root in pre-order, expanding the shallow levels. filterVisibleNode trims that flat
 * list to the rows currently shown.
 */
package com.mivefen.student.widget.tree;

import com.mivefen.student.course.model.TreeNodeCatalogue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

	/**
	 * Roots count as level 1, so defaultExpandLevel 2 expands roots and their direct children, and
	 * 0 expands nothing.
	 */
	public static <T> List<Node> getSortedNodes(List<T> data,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException {
		List<Node> nodes = convetData2Node(data);
		List<Node> rootNodes = getRootNodes(nodes);

		List<Node> sortedNodes = new ArrayList<Node>();
		for (Node node : rootNodes) {
			addNode(sortedNodes, node, defaultExpandLevel, 1);
		}
		return sortedNodes;
	}

	private static void addNode(List<Node> result, Node parent,
			int defaultExpandLevel, int currentLevel) {
		
		// Adding the parent before its children gives pre-order, so each chapter is followed by
		// its lessons.
		result.add(parent);

		if (defaultExpandLevel >= currentLevel) {
			parent.setExpand(true);
		}

		if (parent.isLeaf()) return;

		for (int i = 0; i < parent.getChildren().size(); i++) {
			addNode(result, parent.getChildren().get(i), defaultExpandLevel,
					currentLevel + 1);
		}
	}

	public static List<Node> filterVisibleNode(List<Node> children) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : children) {
			// Input order is kept; a node passes when it is a root or isParentExpand returns true.
			if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
			}
		}
        return result;
	}


	// Builds nodes from the fields of each item that carry the tree annotations
	private static <T> List<Node> convetData2Node(List<T> data)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		Node node = null;
		for (T t : data) {
			// Only fields declared on the item's own class are scanned, not inherited ones; a
			// value whose annotation is absent keeps its -1, null or false default.
			int id = -1;
			int pId = -1;
			String label = null;
			long duration = -1;
			String videoURL = null;
			long timeAt = -1;
            boolean selected=false;
            boolean local=false;
			List<T> childrenData = null;

			Class<? extends Object> clazz = t.getClass();
			Field[] declaredFields = clazz.getDeclaredFields();
			for (Field field : declaredFields) {
				if (field.getAnnotation(TreeNodeId.class) != null) {
					field.setAccessible(true);
					id = field.getInt(t);
				}
				if (field.getAnnotation(TreeNodePid.class) != null) {
					field.setAccessible(true);
					pId = field.getInt(t);
				}
				if (field.getAnnotation(TreeNodeLabel.class) != null) {
					field.setAccessible(true);
					label = (String) field.get(t);
				}
				if (field.getAnnotation(TreeNodeDuration.class) != null) {
					field.setAccessible(true);
					duration = field.getLong(t);
				}
                if (field.getAnnotation(TreeNodeVideoURL.class) != null) {
					field.setAccessible(true);
					// String.valueOf turns a null field into the text "null", never into null.
					videoURL = String.valueOf(field.get(t));
				}
                if (field.getAnnotation(TreeNodeTimeAt.class) != null) {
					field.setAccessible(true);
					timeAt = field.getLong(t);
				}
				if (field.getAnnotation(TreeNodeSubNode.class) != null) {
					field.setAccessible(true);
					childrenData = (List<T>) field.get(t);
				}
                if (field.getAnnotation(TreeNodeSelected.class) != null) {
					field.setAccessible(true);
					selected = field.getBoolean(t);
				}
                // Every item must be a TreeNodeCatalogue, or this cast throws ClassCastException.
                local = ((TreeNodeCatalogue) t).isLocal();


				// Scanning stops early once none of these seven values still holds its default.
				if (id != -1 && pId != -1 && label != null && duration != -1
                        && videoURL != null && timeAt!=-1 && childrenData!=null) {
					break;
				}
			}
			node = new Node(id, pId, label, duration,videoURL,timeAt,selected,local);

			if (childrenData != null && childrenData.size() > 0) {
				// The nested call links these children to a null parent; the outer setNodeRelation
				// call below then replaces that with the real parent.
				node.setChildren(convetData2Node(childrenData));
			}
			nodes.add(node);
		}

		setNodeRelation(null, nodes);
		return nodes;
	}

	
	private static void setNodeRelation(Node node, List<Node> nodes) {
		if (nodes == null || nodes.size() <=0 ) {
			return;
		}
		
		for (int i = 0; i < nodes.size(); i++) {
			Node n = nodes.get(i);
			n.setParent(node);
			// Only lists passed with a null parent are collapsed, and each nested conversion
			// passes null, so every node starts collapsed before addNode expands levels.
			if (node == null){
				n.setExpand(false);
			}
			setNodeRelation(n, n.getChildren());
		}
		
	}
	
	// Root nodes are numbered as chapters in order
	private static List<Node> getRootNodes(List<Node> nodes) {
		List<Node> rootNodes = new ArrayList<Node>();
		int num = 1;
		for (Node node : nodes) {
			if (node.isRoot() ) {
				// Only roots are counted, in list order: the first root gets 1 and the second gets
				// 2.
				node.setLessons("第" + num++ + "章");
				rootNodes.add(node);
			}
		}
		return rootNodes;
	}
}
