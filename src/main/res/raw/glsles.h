// Shader GLSL ES helpers (placeholder)
