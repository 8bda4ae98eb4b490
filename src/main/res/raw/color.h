// Shader colour helpers (placeholder)
