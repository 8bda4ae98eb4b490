// Shader viewshed helpers (placeholder)
