// Shader lighting helpers (placeholder)
